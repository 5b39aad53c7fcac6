// Stand-in for Google Mobile Ads: the error a load reports; no stand-in load fails.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
