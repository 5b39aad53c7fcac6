// Stand-in for Google Mobile Ads: the SDK's start status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
