// Stand-in for Google Mobile Ads: the error a full-screen ad reports; no stand-in ad fails.
package com.google.android.gms.ads;

public class AdError {
}
