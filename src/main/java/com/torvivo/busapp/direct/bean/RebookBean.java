/*
 * Declares no members and carries no data, but is Serializable.
 */
package com.torvivo.busapp.direct.bean;

import java.io.Serializable;

public class RebookBean  implements Serializable {
}
