// Stand-in for the Facebook SDK's GraphResponse: a type only, since no Graph server answers here.
package com.facebook;

public class GraphResponse {
}
