// Stand-in for the Tencent LiteAV SDK's TXLivePushConfig: the pusher's settings (the defaults are all that is used).
package com.tencent.rtmp;

public class TXLivePushConfig {
}
