// Stand-in for the vivo ad SDK's InterceptEvent.
package com.vivo.mobilead.util.intercept;

public class InterceptEvent {
}
