/*
 * An empty Serializable class with only a public no-argument constructor and no fields.
 */
package com.syratec.profitbandit.sellonamazon.models.parse;

import java.io.Serializable;

public class UserSettings implements Serializable
{
    public UserSettings() {}
}
