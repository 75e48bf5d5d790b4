/*
 * Declares an empty JsonModel subclass that adds no fields of its own.
 */
package com.dalveren.sz.chatbot.entity;

import app.json.JsonModel;

public class NullEntity extends JsonModel {
}
