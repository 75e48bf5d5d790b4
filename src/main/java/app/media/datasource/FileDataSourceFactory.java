/*
 * Adapts ExoPlayer's FileDataSource.Factory to the app's DataSourceFactory interface, with an
 * optional transfer listener. One wrapped factory is built per instance, and every
 * createDataSource call delegates to it.
 */
package app.media.datasource;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * 文件源工厂
 */
@Deprecated
public final class FileDataSourceFactory implements DataSourceFactoryHolder.DataSourceFactory {

  public final FileDataSource.Factory dataSourceFactory;

  public FileDataSourceFactory() {
    this(null);
  }

  /**
   * 创建文件源工厂
   *
   * @param listener 传输监听，可为空
   */
  public FileDataSourceFactory(
      @Nullable TransferListener2 listener) {
    dataSourceFactory = new FileDataSource.Factory();
    // May be null, which is what the no-argument constructor passes.
    dataSourceFactory.setListener(listener);

  }

  @Override
  public FileDataSource createDataSource() {
    // Each call returns a new source from the same wrapped factory and listener.
    return dataSourceFactory.createDataSource();
  }
}
