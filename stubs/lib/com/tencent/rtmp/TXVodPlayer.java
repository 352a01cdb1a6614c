// Stand-in for the Tencent LiteAV SDK's TXVodPlayer: only the type is used (as a listener parameter).
package com.tencent.rtmp;

public class TXVodPlayer {
}
