/*
 * Holds a table observer together with parallel ordinal and name arrays, checked at construction
 * to be the same length, and precomputes a set that is either empty or holds only the first name.
 */
package app.db;

import collections.EmptySets;
import collections.SingletonSets;

import debug.DebugLogger;

import java.util.Set;

public final class ArgumentSpec {
   public final InvalidatingDatabase.TableObserver owner;
   public final int[] ordinals;
   public final String[] names;
   public final Set values;

   /**
    * A null argument fails at its getClass call with NullPointerException. A length mismatch is
    * logged and then throw null raises NullPointerException. For example, names {"a","b"} give
    * values {"a"}, and no names give the shared empty set.
    */
   public ArgumentSpec(InvalidatingDatabase.TableObserver owner, int[] ordinals, String[] names) {
      owner.getClass();
      ordinals.getClass();
      names.getClass();
      this.owner = owner;
      this.ordinals = ordinals;
      this.names = names;
      boolean noNames = false;
      boolean condition;
      if (ordinals.length == names.length) {
         condition = true;
      } else {
         condition = false;
      }

      if (!condition) {
         DebugLogger.error("Check failed.");
         throw null;
      } else {
         condition = noNames;
         if (names.length == 0) {
            condition = true;
         }

         Set result;
         if (condition) {
            result = EmptySets.EMPTY;
         } else {
            result = SingletonSets.of(names[0]);
         }

         this.values = result;
      }
   }
}
