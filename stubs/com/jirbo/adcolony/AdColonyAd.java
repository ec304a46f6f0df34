// Stand-in for AdColony's AdColonyAd: the base class of AdColony ads.
package com.jirbo.adcolony;

public class AdColonyAd {
}
