package io.agora.rtm;

/** Stand-in for Agora RTM's asynchronous result (the messaging SDK is not served). */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
