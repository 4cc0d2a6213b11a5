/* Stand-in for OPPO push's SubscribeResult (com.coloros.mcssdk, not served by any registry): one alias, account or tag result. */
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
