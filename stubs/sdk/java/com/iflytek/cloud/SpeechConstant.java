// Stand-in for iFlytek's SpeechConstant: parameter names and values of the synthesizer.
package com.iflytek.cloud;

public final class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TTS_DATA_NOTIFY = "tts_data_notify";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String PITCH = "pitch";
    public static final String VOLUME = "volume";
    public static final String AUDIO_FORMAT = "audio_format";

    private SpeechConstant() {
    }
}
