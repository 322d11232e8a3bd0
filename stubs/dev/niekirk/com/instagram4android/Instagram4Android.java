// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android;

import dev.niekirk.com.instagram4android.requests.InstagramRequest;

import java.io.IOException;

/**
 * The client: signs in against the stand-in service (InstagramService) and sends requests for the
 * signed-in account.
 */
public class Instagram4Android {
    private final String username;
    private final String password;
    private long userId;
    private boolean loggedIn;

    private Instagram4Android(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Starts a fresh session: nothing is signed in until login succeeds.
     */
    public void setup() {
        loggedIn = false;
        userId = 0;
    }

    /**
     * Succeeds only for a known username with its password; otherwise throws.
     */
    public void login() throws IOException {
        InstagramService.Account account = InstagramService.read().find(username);
        if (account == null || !account.password.equals(password))
            throw new IOException("The username or password is wrong");
        userId = account.pk;
        loggedIn = true;
    }

    public long getUserId() {
        return userId;
    }

    public <T> T sendRequest(InstagramRequest<T> request) throws IOException {
        if (!loggedIn)
            throw new IOException("Login required");
        return request.execute(InstagramService.read(), userId);
    }

    public static class Builder {
        private String username;
        private String password;

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Instagram4Android build() {
            return new Instagram4Android(username, password);
        }
    }
}
