package com.raldeza.music.eventbus;

public class SwitchConfig {

    private boolean enabled;

    public SwitchConfig enabled(boolean enabled) {
        this.enabled = enabled;

        return this;
    }
}
