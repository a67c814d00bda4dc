package app.oblanex;

import android.content.Context;

import app.common.ServiceBinderBase;
import app.common.TaggedLogger;

/** Extraction service object built from a context and an {@link ExtractionHandler}. */
public final class ExtractionService extends ServiceBinderBase {
  /**
   * Log lines are tagged "AssetPackExtractionService", matching the service's component name.
   */
  public final TaggedLogger logger = new TaggedLogger("AssetPackExtractionService");
  public final Context context;
  public final ExtractionHandler extractionHandler;

  /**
   * Only stores its arguments; no work is done until the service is used.
   */
  public ExtractionService(Context context, ExtractionHandler extractor) {
    this.context = context;
    this.extractionHandler = extractor;
  }
}
