package com.bravatix.spacezombieslasher;

/** The arcade mode, which plays on the same field as Classic. */
public class Arcade extends Classic {
}
