// Stand-in for the Facebook Audience Network's Ad: the ad that a listener is told about.
package com.facebook.ads;

public interface Ad {
}
