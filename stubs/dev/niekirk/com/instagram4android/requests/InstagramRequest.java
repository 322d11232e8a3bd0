// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android.requests;

import dev.niekirk.com.instagram4android.InstagramService;

import java.io.IOException;

/**
 * A request to the service, answered from its state for the signed-in account userId.
 */
public abstract class InstagramRequest<T> {
    public abstract T execute(InstagramService service, long userId) throws IOException;
}
