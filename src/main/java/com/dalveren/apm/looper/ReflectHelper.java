/*
 * Reaches into hidden Android framework state by reflection to monitor the main looper. One method
 * hooks the main thread's ActivityThread handler so each message's what code goes to a
 * LooperRecorder, and another installs a LooperObserverProxy wrapping the current Looper observer.
 * getLooperCurrentMessage returns the head of a looper's queue and getNextMessage follows its next
 * link, so together they walk the pending messages. Each method calls FreeReflection.unseal for
 * the hidden classes before looking up their members.
 */
package com.dalveren.apm.looper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.dalveren.apm.base.freereflect.FreeReflection;
import com.dalveren.apm.looper.observer.v2.LooperObserverProxy;
import com.dalveren.apm.looper.recorders.LooperRecorder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public class ReflectHelper {

  /**
   * Cached by getNextMessage after the first lookup, so later calls skip the reflective search.
   */
  public static Field nextMsgField;

  public static void addCallbackForHandlerH(final LooperRecorder recorder) throws
      IllegalAccessException, ClassNotFoundException, NoSuchFieldException {
    FreeReflection.unseal("Landroid/app/ActivityThread");
    Class<?> ActivityThread = Class.forName("android.app.ActivityThread",
        false, Application.class.getClassLoader());
    Field activityThread = ActivityThread.getDeclaredField("sCurrentActivityThread");
    activityThread.setAccessible(true);
    Object activityThreadObject = activityThread.get(ActivityThread);
    Field mH = ActivityThread.getDeclaredField("mH");
    mH.setAccessible(true);
    Handler handler = (Handler) mH.get(activityThreadObject);
    Field mCallBack = Class.forName("android.os.Handler").getDeclaredField("mCallback");
    mCallBack.setAccessible(true);


    // Returning false lets the Handler go on to its own handleMessage, so the hook only records
    // msg.what and does not consume the message.
    Handler.Callback callback = msg -> {
      recorder.setMsgWhat(msg.what);
      return false;
    };
    mCallBack.set(handler, callback);
  }

  public static Message getLooperCurrentMessage(Looper looper)
      throws IllegalAccessException, NoSuchFieldException {
    FreeReflection.unseal("Landroid/os/Looper");
    FreeReflection.unseal("Landroid/os/MessageQueue");
    /*获取Looper中的MessageQueue*/
    Field mQueue = Looper.class.getDeclaredField("mQueue");
    mQueue.setAccessible(true);
    MessageQueue messageQueue = (MessageQueue) mQueue.get(looper);
    /*获取MessageQueue中的mMessages*/
    Field mMessages = MessageQueue.class.getDeclaredField("mMessages");
    mMessages.setAccessible(true);
    // This is the head of the pending list; pass it to getNextMessage repeatedly to reach later
    // messages, stopping at null.
    return (Message) mMessages.get(messageQueue);
  }

  public static Message getNextMessage(Message message)
      throws IllegalAccessException, NoSuchFieldException {
    if (nextMsgField == null) {
      FreeReflection.unseal("Landroid/os/Message");
      nextMsgField = Message.class.getDeclaredField("next");
      nextMsgField.setAccessible(true);
    }
    return (Message) nextMsgField.get(message);
  }

  public static void replaceLooperObserver()
      throws NoSuchFieldException, NoSuchMethodException, IllegalAccessException,
      InvocationTargetException {
    FreeReflection.unseal("Landroid/os/Looper$Observer");
    FreeReflection.unseal("Landroid/os/Looper");

    Looper mainLooper = Looper.getMainLooper();

    Class<? extends Looper> looperClass = mainLooper.getClass();
    Field sObserver = looperClass.getDeclaredField("sObserver");
    sObserver.setAccessible(true);

    Method setObserver = looperClass.getDeclaredMethod("setObserver", sObserver.getType());
    setObserver.setAccessible(true);

    // sObserver is static, so the object argument to get is ignored and the current global
    // observer is read, which the proxy then wraps.
    Object originObserver = sObserver.get(mainLooper.getClass());

    setObserver.invoke(mainLooper, new LooperObserverProxy(originObserver));
  }
}
