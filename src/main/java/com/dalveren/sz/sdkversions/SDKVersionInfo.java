/*
 * Serializable record describing one SDK module's build: its coordinates, version, branch, commits
 * and a few free-text fields. Identity rests on version, groupId and artifactId alone, while
 * toString prints every field for display.
 */
package com.dalveren.sz.sdkversions;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SDKVersionInfo implements Serializable {
  public String mode;
  public String time;
  public String version;
  public String branch;
  public String commitId;
  public String moduleCommitId;
  public String lastMessage;
  public String extraInfo;
  public String groupId;
  public String artifactId;
  public String path;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Compares exact classes rather than using instanceof, so a subclass instance never equals a
    // plain SDKVersionInfo.
    if (o == null || SDKVersionInfo.class != o.getClass()) return false;

    SDKVersionInfo that = (SDKVersionInfo) o;

    // Fields may be null and two nulls count as equal; mode, time, branch, commits, messages and
    // path are ignored, so two builds with the same coordinates compare equal.
    if (version != null ? !version.equals(that.version) : that.version != null) return false;
    if (groupId != null ? !groupId.equals(that.groupId) : that.groupId != null) return false;
    return artifactId != null ? artifactId.equals(that.artifactId) : that.artifactId == null;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields as equals so equal objects get equal hashes; all-null fields
    // give 0.
    int result = version != null ? version.hashCode() : 0;
    result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
    result = 31 * result + (artifactId != null ? artifactId.hashCode() : 0);
    return result;
  }

  @NonNull
  @Override
  public String toString() {
    // One name='value' pair per line; a null field prints as null inside the quotes.
    return "mode='"
        + mode
        + '\''
        + "\ntime='"
        + time
        + '\''
        + "\nversion='"
        + version
        + '\''
        + "\nbranch='"
        + branch
        + '\''
        + "\ncommitId='"
        + commitId
        + '\''
        + "\nmoduleCommitId='"
        + moduleCommitId
        + '\''
        + "\nlastMessage='"
        + lastMessage
        + '\''
        + "\nextraInfo='"
        + extraInfo
        + '\''
        + "\ngroupId='"
        + groupId
        + '\''
        + "\nartifactId='"
        + artifactId
        + '\''
        + "\npath='"
        + path
        + '\'';
  }
}
