// Stand-in for the Facebook Audience Network's AdError: why an ad did not load. The stand-in ads
// always load, so none is ever made.
package com.facebook.ads;

public class AdError {
}
