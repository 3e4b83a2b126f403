// Stand-in for the ByteDance AppLog SDK's EventPolicy.
package com.bytedance.applog.event;

public class EventPolicy {
}
