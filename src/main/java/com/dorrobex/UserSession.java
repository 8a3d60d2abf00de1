/*
 * Holds the logged-in user's id, sex, registration time and profile as static fields shared across
 * the app, plus a list of login-state listeners. Add, remove and notify take the same lock around
 * the list. A uid of -99999999 means no user, the same sentinel AppSettings uses.
 */
package com.dorrobex;

import android.text.TextUtils;

import com.common.entity.ProfileEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserSession {
  public static int uid = -99999999;
  public static int sex = 1;
  public static String regTime = null;
  public static ProfileEntity user = null;
  private static Object lock = new Object();
  private static List listeners = new ArrayList();

  public static void addListener(LoginStateListener listener) {
    if ((listeners != null) && (!listeners.contains(listener))) {
      synchronized (lock) {
        listeners.add(listener);
      }
    }
  }

  /**
   * Calls each listener while holding the lock; a listener must not add or remove listeners from
   * onStateChanged, because the list is being iterated at that moment.
   */
  public static void notifyListeners(boolean changed) {
    if (listeners != null) {
      synchronized (lock) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
          LoginStateListener listener = (LoginStateListener) iterator.next();
          listener.onStateChanged(changed);
        }
      }
    }
  }

  public static boolean hasAvatar() {
    return (user != null) && (!TextUtils.isEmpty(user.avatar));
  }

  public static void removeListener(LoginStateListener listener) {
    if ((listeners != null) && (listeners.contains(listener))) {
      synchronized (lock) {
        listeners.remove(listener);
      }
    }
  }
}
