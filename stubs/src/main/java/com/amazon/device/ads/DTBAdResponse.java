// Stand-in for Amazon Publisher Services ads (not served here): a won bid (never made here).
package com.amazon.device.ads;

public class DTBAdResponse {
}
