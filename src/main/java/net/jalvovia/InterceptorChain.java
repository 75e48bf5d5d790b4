/*
 * Runs a list of Interceptor2 in order. Each proceed call hands the interceptor at index a new
 * chain set to the next index and carrying the given request. An interceptor continues by calling
 * proceed on the chain it receives. The last one must produce the response itself, because
 * proceeding past the end throws.
 */
package net.jalvovia;

import androidx.annotation.NonNull;

import app.interceptor.Interceptor2;
import aldebex.util.Preconditions;

import java.io.IOException;
import java.util.List;

public class InterceptorChain implements Interceptor2.Chain {
    public final List<Interceptor2> interceptors;
    public final int index;
    public final HttpRequest request;
    
    public InterceptorChain(List<Interceptor2> interceptors, int index, HttpRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }
    
    @NonNull
    @Override
    public HttpResponse proceed(@NonNull HttpRequest request) throws IOException {
        Preconditions.requireNonNull(request, "request can't be null");
        // An index equal to the size means no interceptor is left. For example, with three
        // interceptors, index 3 throws.
        if (index >= interceptors.size()) {
            throw new IndexOutOfBoundsException("can't get next interceptor, the index is " + index);
        }
        
        Interceptor2 interceptor = interceptors.get(index);
        // A new chain per step leaves this chain unchanged. The request passed here is what later
        // interceptors see through request().
        InterceptorChain next = new InterceptorChain(interceptors, index + 1, request);
        HttpResponse response = interceptor.intercept(next);
        Preconditions.requireNonNull(response, "response can't be null");
        return response;
    }
    
    @NonNull
    @Override
    public HttpRequest request() {
        return request;
    }
}
