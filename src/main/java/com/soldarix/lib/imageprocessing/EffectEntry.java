/*
 * Holds one effect choice as a plain record: its ColorEffect, a display name, a description and a
 * position, each with its own getter and setter. The no-argument constructor gives ENoneColor,
 * empty strings and position -1. The other constructor stores its arguments exactly as given.
 */
package com.soldarix.lib.imageprocessing;

public class EffectEntry {
    private ColorEffect effect;
    private String name;
    private String description;
    private int position;

    public EffectEntry() {
        effect = ColorEffect.ENoneColor;
        name = "";
        description = "";
        position = -1;
    }

    public EffectEntry(ColorEffect _effect, String _name, String _description, int _position) {
        effect = _effect;
        name = _name;
        description = _description;
        position = _position;
    }

    public ColorEffect getEffect() {
        return effect;
    }

    public void setPosition(int _position) {
        position = _position;
    }

    public void setEffect(ColorEffect colorEffect) {
        effect = colorEffect;
    }

    public void setName(String _name) {
        name = _name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }
}
