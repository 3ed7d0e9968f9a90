/*
 * Orders files in ascending order of the tick id that TickFileManagerImpl reads from each one, so
 * the smaller id sorts first.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.TickFileManagerImpl;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator<T> implements Comparator {
  public final TickFileManagerImpl fileCache;

  @Override
  public final int compare(Object a, Object b) {
    File first = (File) a;
    TickFileManagerImpl fileCache = this.fileCache;

    // Kotlin compareValues handles nulls: if readTickId yields null, that file sorts before any
    // file with an id.
    return kotlin.comparisons.ComparisonsKt.compareValues(
      TickFileManagerImpl.readTickId(fileCache, first),
      TickFileManagerImpl.readTickId(fileCache, (File) b));
  }

  public FileAgeComparator(TickFileManagerImpl tickFileManagerImpl) {
    this.fileCache = tickFileManagerImpl;
  }
}
