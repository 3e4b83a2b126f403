// Stand-in for the ByteDance AppLog SDK's EventBasicData.
package com.bytedance.applog.event;

public class EventBasicData {
}
