// Stand-in for iFlytek's InitListener: told when the synthesizer is ready (code 0).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
