/* Stand-in for the Facebook Audience Network SDK: an ad as its callbacks name it. */
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares methods such as destroy.
 */
public interface Ad {
}
