/*
 * Serializable holder of three public strings: url, description and aclass, with no logic.
 */
package com.torvivo.router.model;

import java.io.Serializable;

public class RouteClassInfo implements Serializable {
    public String url;
    public String description;
    public String aclass;
}
