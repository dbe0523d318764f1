package com.quarinix.android.utils

import java.io.BufferedReader
import kotlin.jvm.internal.Ref

/**
 * Reads the next line of the reader into the shared line holder and returns it.
 */
internal class ReadLineFunction : () -> String? {

    private lateinit var line: Ref.ObjectRef<String?>
    private lateinit var br: Ref.ObjectRef<BufferedReader>

    constructor(line: Ref.ObjectRef<String?>, br: Ref.ObjectRef<BufferedReader>) {
        this.line = line
        this.br = br
    }

    /**
     * Also writes the line into the shared holder, so callers can loop until null.
     */
    override fun invoke(): String? {
        line.element = br.element.readLine()
        return line.element
    }
}
