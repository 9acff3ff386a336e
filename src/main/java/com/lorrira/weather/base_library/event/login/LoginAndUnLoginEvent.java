package com.lorrira.weather.base_library.event.login;

/** Posted when the user logs in (true) or out (false). */
public class LoginAndUnLoginEvent {
    private final boolean login;

    public LoginAndUnLoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
