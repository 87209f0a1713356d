/*
 * IOException subtype with no message, told apart from other I/O failures only by its type.
 */
package com.dralevex.base;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
