// Stand-in for the Facebook SDK's Graph API response (not the real SDK; no network, no real
// service): there is no Graph API here, so a response carries nothing.
package com.facebook;

public class GraphResponse {
}
