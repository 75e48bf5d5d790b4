/*
 * Builds a Retrofit ChatService on a copy of the given OkHttp client, wraps it in session, message
 * and status APIs, and forwards each public call to one of them. The Builder must supply a client
 * and a non-empty base URL. Otherwise the constructor returns before setting any field, and
 * because every method checks its API for null, all calls then do nothing.
 */
package app.chat4;

import android.text.TextUtils;
import android.util.Log;

import chatservice.ChatService;

import chatrequest.ChatSessionApi;
import chatrequest.MessageApi;
import chatrequest.StatusApi;

import com.dalveren.sz.chatbot.entity.ChatCheckEntity;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import chatcore.ChatCallback;

public class LiveChatClient {
  public OkHttpClient httpClient;
  public ChatService service;
  public ChatSessionApi sessionApi;
  public MessageApi messageApi;
  public Retrofit retrofit;
  public StatusApi statusApi;

  private LiveChatClient(Builder builder) {
    if (builder == null || builder.httpClient == null || TextUtils.isEmpty(builder.baseUrl)) {
      return;
    }

    // A negative timeout is reset to 15 seconds, which the check below then applies as the connect
    // timeout.
    if (builder.timeoutSeconds < 0) {
      builder.timeoutSeconds = 15L;
    }

    // newBuilder derives a separate client, so the caller's client keeps its own settings; a
    // timeout of 0 keeps the caller's connect timeout.
    OkHttpClient.Builder clientBuilder = builder.httpClient.newBuilder();
    if (builder.timeoutSeconds > 0) {
      clientBuilder.connectTimeout(builder.timeoutSeconds, TimeUnit.SECONDS);
    }
    httpClient = clientBuilder.build();
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.client(httpClient);
    retrofitBuilder.baseUrl(builder.baseUrl);
    retrofitBuilder.addConverterFactory(zg0.a.f());
    retrofit = retrofitBuilder.build();

    // All three API objects share this one generated service, and so one HTTP client and base URL.
    service = retrofit.create(ChatService.class);

    sessionApi = new ChatSessionApi(service);
    messageApi = new MessageApi(service);
    statusApi = new StatusApi(service);
  }

  /**
   * Only session requests are cancelled here; status and null-message calls go through other API
   * objects.
   */
  public void cancel() {
    if (sessionApi != null) {
      sessionApi.cancel();
    }
  }

  public void checkSessionStatus(String sessionId, String appKey, ChatCallback<ChatCheckEntity> callback) {
    if (statusApi != null) {
      Log.d("LiveChat", "checkSessionStatus");
      statusApi.execute(new StatusApi.CheckStatusRequest(sessionId, appKey), callback);
    }
  }

  public void sendMessage(String appKey, String message, ChatCallback<ResponseMessage> callback) {
    if (sessionApi != null) {
      sessionApi.execute(new ChatSessionApi.SendMessageRequest(appKey, message), callback);
    }
  }

  /**
   * Takes appKey before sessionId, the reverse of checkSessionStatus, so callers must keep the
   * argument order straight.
   */
  public void sendNullMessage(String appKey, String sessionId, ChatCallback<NullEntity> callback) {
    if (messageApi != null) {
      messageApi.execute(new MessageApi.MessageRequest(appKey, sessionId), callback);
    }
  }

  public static class Builder {
    private OkHttpClient httpClient;
    private String baseUrl;
    private long timeoutSeconds;

    public Builder setHttpClient(OkHttpClient httpClient) {
      this.httpClient = httpClient;
      return this;
    }

    public Builder setBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    /**
     * Always returns an instance, even when the client or base URL is missing; such an instance
     * ignores every call.
     */
    public LiveChatClient build() {
      return new LiveChatClient(this);
    }
  }
}
