/*
 * Global static slot for the image engine the album grid draws its tiles with.
 */
package com.geetol.watercamera.easyphotos.models;

import com.geetol.watercamera.easyphotos.engine.ImageEngine;

public class Setting {
    public static ImageEngine imageEngine;
}
