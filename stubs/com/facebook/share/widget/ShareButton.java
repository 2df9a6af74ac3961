// Stand-in for the Facebook SDK's ShareButton: a plain Button whose click hands the link to
// Android's share sheet (ACTION_SEND, text/plain), since Facebook itself is not reachable here.
package com.facebook.share.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button {
    private ShareLinkContent shareContent;

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                paylas();
            }
        });
    }

    public void setShareContent(ShareLinkContent shareContent) {
        this.shareContent = shareContent;
    }

    private void paylas() {
        if (shareContent == null || shareContent.getContentUrl() == null) {
            return;
        }
        Intent gonder = new Intent(Intent.ACTION_SEND);
        gonder.setType("text/plain");
        gonder.putExtra(Intent.EXTRA_TEXT, shareContent.getContentUrl().toString());
        getContext().startActivity(Intent.createChooser(gonder, null));
    }
}
