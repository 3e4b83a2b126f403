/*
 * A single shared function object that returns its two arguments as a Pair, keeping their order.
 */
package kotlinx.coroutines.channels

object `ChannelsKt__Channels_commonKt$zip$1` : (Any?, Any?) -> Pair<Any?, Any?> {
    override operator fun invoke(x: Any?, y: Any?) =
        x to y
}
