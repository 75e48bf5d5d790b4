/*
 * Host policy for placing engines in processes: the named processes, the process chosen for each
 * app record, a process cap, a recycling threshold and a preload switch.
 */
package com.dalveren.react.sdk.config;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import java.util.List;

public interface ProcessConfig {
  /** 宿主提供的所有指定进程 */
  List<String> allSpecifyProcess();

  /**
   * 进行创建engine的时候，指定engine运行的进程
   */
  String specifyProcess(@NonNull AppRecord appRecord);

  /** 最大允许的进程数 */
  int getMaxProcess();

  /** 回收阈值 */
  int getRecyclingThreshold();

  /**
   * 是否开启预加载
   */
  boolean isEnablePreloadProcess();
}
