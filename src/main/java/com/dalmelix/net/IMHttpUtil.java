package com.dalmelix.net;

import com.dalmelix.httphandle;

/**
 * 网络工具, checkNet 即 httphandle.checkNet
 */
public class IMHttpUtil extends httphandle {
}
