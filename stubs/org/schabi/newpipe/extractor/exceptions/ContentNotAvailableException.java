// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor, JitPack only; the old API of 2018): exceptions.ContentNotAvailableException
// (a ParsingException in the real library; the app only catches it by this name).
package org.schabi.newpipe.extractor.exceptions;

public class ContentNotAvailableException extends ExtractionException {
    public ContentNotAvailableException(String message) {
        super(message);
    }
}
