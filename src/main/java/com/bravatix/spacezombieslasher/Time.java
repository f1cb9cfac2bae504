package com.bravatix.spacezombieslasher;

/** The time mode, which plays on the same field as Classic. */
public class Time extends Classic {
}
