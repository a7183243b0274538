package com.oblefen.modle.personaldetail;

import com.google.gson.annotations.Expose;

/**
 * Wrapper whose only member is the object below. It stays null when the JSON lacks that key.
 */
public class Data {
   // Gson maps this field by its name, which is the JSON key
   @Expose
   private E829bb04a1234288d11e e829bb04a1234288d11e;

   public E829bb04a1234288d11e getE829bb04a1234288d11e() {
      return e829bb04a1234288d11e;
   }

   public void setE829bb04a1234288d11e(E829bb04a1234288d11e e829bb04a1234288d11e) {
      this.e829bb04a1234288d11e = e829bb04a1234288d11e;
   }
}
