/*
 * A class with no fields whose methods each act only within their own call. Some print fixed text,
 * some compare successive clock reads, some always throw, some return a fresh Date, and some run
 * an empty ten-step loop. No method calls another, so instances carry nothing and one can be
 * shared or created freely.
 */
package com.welrotec.cyzqb.ui.scratch;

import java.util.Date;

public class ScratchHelper {
  /**
   * The checked Exception is wrapped before it escapes, so this method has no throws clause yet
   * never returns normally.
   */
  void throwFailure1() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      // The wrapper's message is the cause's toString(), "java.lang.Exception: Failed", and the
      // cause keeps the plain message "Failed".
      throw new RuntimeException(nested);
    }
  }

  /**
   * The Date holds the milliseconds since the epoch at the time of the call, and a fresh object is
   * made on every call.
   */
  Date currentDate1() {
    return new Date();
  }

  void throwFailure2() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  /**
   * Worked case: reads of 500, 500 and 500 fail the first test and pass the equality test, so
   * "Time stood still!" is printed.
   */
  void checkClock1() {
    long currentTime = System.currentTimeMillis();
    // The comparisons make new clock reads, not reuses of one, so the first and second tests may
    // see different times.
    if (System.currentTimeMillis() < currentTime) {
      // Reached only when the wall clock is set back between the first and second reads, because
      // currentTimeMillis can go backwards.
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void checkClock2() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * This method is static and ignores args, so it can be called without an instance. Each call
   * writes one "Hello" line.
   */
  public static void printHello1(String[] args) {
    System.out.println("Hello");
  }

  void checkClock3() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Wrapping in RuntimeException lets the failure pass through callers that declare no checked
   * exceptions.
   */
  void throwFailure3() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  void throwFailure4() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  /**
   * args may be null, since the method never reads it.
   */
  public static void printHello2(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello3(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello4(String[] args) {
    System.out.println("Hello");
  }

  /**
   * The catch block sees only the Exception thrown just above and turns it into an unchecked one.
   */
  void throwFailure5() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  public static void printHello5(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Because Date is mutable, a caller may change the returned object without affecting later
   * calls.
   */
  Date currentDate2() {
    return new Date();
  }

  public static void printHello6(String[] args) {
    System.out.println("Hello");
  }

  /**
   * The first read is the baseline, and every later branch compares a fresh read against it.
   */
  void checkClock4() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Writing to System.out means the line goes to the Android log under that stream rather than to
   * a console.
   */
  public static void printHello7(String[] args) {
    System.out.println("Hello");
  }

  Date currentDate3() {
    return new Date();
  }

  public static void printHello8(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Which line is printed depends only on the timing between the reads, and no state is kept
   * between calls.
   */
  void checkClock5() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  void checkClock6() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * A caller that catches Exception also catches this wrapper, because RuntimeException extends
   * Exception.
   */
  void throwFailure6() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  void throwFailure7() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  public static void printHello9(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Two calls within the same millisecond return Dates that are equal by equals() yet are distinct
   * objects.
   */
  Date currentDate4() {
    return new Date();
  }

  void throwFailure8() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  public static void printHello10(String[] args) {
    System.out.println("Hello");
  }

  void throwFailure9() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  Date currentDate5() {
    return new Date();
  }

  /**
   * The equality branch depends on the clock's granularity: a coarser clock makes it more likely
   * than the final else.
   */
  void checkClock7() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Nothing after the throw runs, and the method has no other exit.
   */
  void throwFailure10() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  void throwFailure11() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  void checkClock8() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * The result shares nothing with earlier calls or with other currentDate methods.
   */
  Date currentDate6() {
    return new Date();
  }

  void throwFailure12() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  /**
   * Exactly one of the three lines is printed per call, and there is no return value to inspect.
   */
  void checkClock9() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  Date currentDate7() {
    return new Date();
  }

  /**
   * The stack trace of the thrown wrapper starts in this method, and its cause's trace points to
   * the line above.
   */
  void throwFailure13() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  Date currentDate8() {
    return new Date();
  }

  void throwFailure14() {
    try {
      throw new Exception("Failed");
    } catch (Exception nested) {
      throw new RuntimeException(nested);
    }
  }

  /**
   * The pattern here is the same: one baseline read, then up to two more reads in the conditions.
   */
  void checkClock10() {
    long currentTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTime) {
      System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentTime) {
      System.out.println("Time stood still!");
    } else {
      System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Ten passes, with spinCounter going from 0 to 9 and an empty body, so there is no effect beyond
   * the time spent.
   */
  void countToTen1() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  void countToTen2() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  void countToTen3() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  void countToTen4() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  /**
   * The counter is local, so concurrent or repeated calls do not affect each other.
   */
  void countToTen5() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  void countToTen6() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  void countToTen7() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }

  /**
   * The loop condition is checked eleven times, and the check fails when spinCounter reaches 10.
   */
  void countToTen8() {
    for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
    }
  }
}
