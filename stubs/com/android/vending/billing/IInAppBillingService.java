// Stand-in for the Play billing service's AIDL interface: only used as a field type.
package com.android.vending.billing;

public interface IInAppBillingService {
}
