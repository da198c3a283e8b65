package com.gardetia;

/**
 * The editor's camera parameters; the editor keeps one and sets none.
 */
public class CameraSdkParameterInfo {
}
