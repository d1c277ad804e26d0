package branetra.utils;

/**
 * What the test data windows share.
 */
public class FrameTestData {

/**
 * The spec directory of the harness under analysis, which holds its data folder.
 */
public static String pathDir;
}
