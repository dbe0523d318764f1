/*
 * Wraps an HTTP entity so that reading its content yields gzip-decompressed bytes.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public final class GzipResponseEntity extends HttpEntityWrapper {


    public GzipResponseEntity(HttpEntity entity) {
        super(entity);
    }

    // Decompresses the wrapped entity's content
    @Override
    public final InputStream getContent() throws IOException {
        // GZIPInputStream reads the gzip header on construction, so non-gzip content throws
        // IOException here.
        InputStream orgstream = wrappedEntity.getContent();
        return new GZIPInputStream(orgstream);
    }

    @Override
    public final long getContentLength() {
        // -1 marks the length as unknown, because the decompressed size differs from the wrapped
        // length.
        return -1;
    }
}//GzipResponseEntity
