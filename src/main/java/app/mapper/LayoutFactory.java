/*
 * Builds a Mapper by resolving 34 providers, casting their values to Mapper or
 * DayPairFromDtoMapper by position, and passing them with the held MapperFactory to
 * createDashboardDataMapper. The constructor or create stores everything once, and get() is the
 * only reader. No result is cached, so every get() repeats the resolution and the factory call.
 * Unlike ExtendedLayoutFactory, this class takes no Converter or DayPairToDtoMapper anywhere.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds one MapperFactory plus 34 providers, B through II, and builds a Mapper through
 * MapperFactory.createDashboardDataMapper each time get() is called.
 */
public final class LayoutFactory implements Factory {
  /**
   * Receiver for createDashboardDataMapper; its methods decide what the returned Mapper is built
   * from.
   */
  private final MapperFactory component;

  /**
   * B to F, the first five providers, must yield Mapper values, or the cast in get() fails.
   */
  private final Provider providerB;

  private final Provider providerC;

  private final Provider providerD;

  private final Provider providerE;

  private final Provider providerF;

  /**
   * G opens a run of 14 DayPairFromDtoMapper positions, G to T (7th to 20th argument after the
   * factory), which ExtendedLayoutFactory fills mostly with DayPairToDtoMapper.
   */
  private final Provider providerG;

  private final Provider providerH;

  private final Provider providerI;

  private final Provider providerJ;

  private final Provider providerK;

  private final Provider providerL;

  private final Provider providerM;

  private final Provider providerN;

  private final Provider providerO;

  private final Provider providerP;

  private final Provider providerQ;

  private final Provider providerR;

  private final Provider providerS;

  private final Provider providerT;

  /**
   * U and V, the 20th and 21st providers, are cast to Mapper here but to Converter in
   * ExtendedLayoutFactory, so the two classes are not interchangeable.
   */
  private final Provider providerU;

  private final Provider providerV;

  /**
   * W, the 22nd provider, is a DayPairFromDtoMapper between two runs of Mapper.
   */
  private final Provider providerW;

  /**
   * X to AA, the 23rd to 26th providers, are all cast to Mapper.
   */
  private final Provider providerX;

  private final Provider providerY;

  private final Provider providerZ;

  private final Provider providerAA;

  /**
   * BB to EE, the 27th to 30th providers, are DayPairFromDtoMapper; FF to II after them are
   * Mapper.
   */
  private final Provider providerBB;

  private final Provider providerCC;

  private final Provider providerDD;

  private final Provider providerEE;

  private final Provider providerFF;

  private final Provider providerGG;

  private final Provider providerHH;

  private final Provider providerII;

  /**
   * The providers are stored without null checks or calls; a null one shows up as a
   * NullPointerException on the first get().
   */
  public LayoutFactory(MapperFactory component, Provider providerB,
      Provider providerC, Provider providerD, Provider providerE,
      Provider providerF, Provider providerG, Provider providerH,
      Provider providerI, Provider providerJ, Provider providerK,
      Provider providerL, Provider providerM, Provider providerN,
      Provider providerO, Provider providerP, Provider providerQ,
      Provider providerR, Provider providerS, Provider providerT,
      Provider providerU, Provider providerV, Provider providerW,
      Provider providerX, Provider providerY, Provider providerZ,
      Provider providerAA, Provider providerBB, Provider providerCC,
      Provider providerDD, Provider providerEE, Provider providerFF,
      Provider providerGG, Provider providerHH,
      Provider providerII) {
    // Assigning fields has no side effects, so the order of these lines does not matter.
    this.component = component;
    this.providerB = providerB;
    this.providerC = providerC;
    this.providerD = providerD;
    this.providerE = providerE;
    this.providerF = providerF;
    this.providerG = providerG;
    this.providerH = providerH;
    this.providerI = providerI;
    this.providerJ = providerJ;
    this.providerK = providerK;
    this.providerL = providerL;
    this.providerM = providerM;
    this.providerN = providerN;
    this.providerO = providerO;
    this.providerP = providerP;
    this.providerQ = providerQ;
    this.providerR = providerR;
    this.providerS = providerS;
    this.providerT = providerT;
    this.providerU = providerU;
    this.providerV = providerV;
    this.providerW = providerW;
    this.providerX = providerX;
    this.providerY = providerY;
    this.providerZ = providerZ;
    this.providerAA = providerAA;
    this.providerBB = providerBB;
    this.providerCC = providerCC;
    this.providerDD = providerDD;
    this.providerEE = providerEE;
    this.providerFF = providerFF;
    this.providerGG = providerGG;
    this.providerHH = providerHH;
    this.providerII = providerII;
  }

  /**
   * Static twin of the constructor with the same 35 parameters in the same order.
   */
  public static LayoutFactory create(MapperFactory component, Provider providerB,
      Provider providerC, Provider providerD, Provider providerE,
      Provider providerF, Provider providerG, Provider providerH,
      Provider providerI, Provider providerJ, Provider providerK,
      Provider providerL, Provider providerM, Provider providerN,
      Provider providerO, Provider providerP, Provider providerQ,
      Provider providerR, Provider providerS, Provider providerT,
      Provider providerU, Provider providerV, Provider providerW,
      Provider providerX, Provider providerY, Provider providerZ,
      Provider providerAA, Provider providerBB, Provider providerCC,
      Provider providerDD, Provider providerEE, Provider providerFF,
      Provider providerGG, Provider providerHH,
      Provider providerII) {
    // Forwards each provider to the same-named parameter. The order matches the fields, and get()
    // relies on it when it casts by position.
    return new LayoutFactory(component, providerB, providerC, providerD, providerE, providerF,
        providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN,
        providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW,
        providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE,
        providerFF, providerGG, providerHH, providerII);
  }

  /**
   * Arguments go to createDashboardDataMapper strictly by position. Neighbours of the same type, such as the
   * DayPairFromDtoMapper run from G to T, can be swapped and still compile, so the order must
   * follow createDashboardDataMapper's parameter list exactly.
   */
  public static Mapper provideLayout(MapperFactory component,
      Mapper providerB, Mapper providerC,
      Mapper providerD, Mapper providerE,
      Mapper providerF, DayPairFromDtoMapper providerG,
      DayPairFromDtoMapper providerH, DayPairFromDtoMapper providerI,
      DayPairFromDtoMapper providerJ, DayPairFromDtoMapper providerK,
      DayPairFromDtoMapper providerL, DayPairFromDtoMapper providerM,
      DayPairFromDtoMapper providerN, DayPairFromDtoMapper providerO,
      DayPairFromDtoMapper providerP, DayPairFromDtoMapper providerQ,
      DayPairFromDtoMapper providerR, DayPairFromDtoMapper providerS,
      DayPairFromDtoMapper providerT, Mapper providerU,
      Mapper providerV, DayPairFromDtoMapper providerW,
      Mapper providerX,
      Mapper providerY,
      Mapper providerZ,
      Mapper providerAA,
      DayPairFromDtoMapper providerBB, DayPairFromDtoMapper providerCC,
      DayPairFromDtoMapper providerDD,
      DayPairFromDtoMapper providerEE,
      Mapper providerFF, Mapper providerGG,
      Mapper providerHH,
      Mapper providerII) {
    // The result of createDashboardDataMapper goes through Preconditions.f and is then cast to Mapper. A value of any
    // other type makes this cast throw a ClassCastException.
    return (Mapper) Preconditions.checkNotNullFromProvides(component.createDashboardDataMapper(providerB, providerC, providerD, providerE, providerF, providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN, providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW, providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE, providerFF, providerGG, providerHH, providerII));
  }

  /**
   * Narrows the return type of Factory.get to Mapper, so callers holding this class directly need
   * no cast. A null result from createDashboardDataMapper surfaces here as the
   * NullPointerException from checkNotNullFromProvides.
   */
  @Override
  public Mapper get() {
    // Nothing is cached in this class. Every call resolves all 34 providers again, left to right
    // from B to II as Java evaluates arguments, and calls createDashboardDataMapper again. Each cast must match
    // what that provider yields, or a ClassCastException is thrown here rather than at
    // construction.
    return provideLayout(component, (Mapper) providerB.get(), (Mapper) providerC.get(), (Mapper) providerD.get(), (Mapper) providerE.get(), (Mapper) providerF.get(), (DayPairFromDtoMapper) providerG.get(), (DayPairFromDtoMapper) providerH.get(), (DayPairFromDtoMapper) providerI.get(), (DayPairFromDtoMapper) providerJ.get(), (DayPairFromDtoMapper) providerK.get(), (DayPairFromDtoMapper) providerL.get(), (DayPairFromDtoMapper) providerM.get(), (DayPairFromDtoMapper) providerN.get(), (DayPairFromDtoMapper) providerO.get(), (DayPairFromDtoMapper) providerP.get(), (DayPairFromDtoMapper) providerQ.get(), (DayPairFromDtoMapper) providerR.get(), (DayPairFromDtoMapper) providerS.get(), (DayPairFromDtoMapper) providerT.get(), (Mapper) providerU.get(), (Mapper) providerV.get(), (DayPairFromDtoMapper) providerW.get(), (Mapper) providerX.get(), (Mapper) providerY.get(), (Mapper) providerZ.get(), (Mapper) providerAA.get(), (DayPairFromDtoMapper) providerBB.get(), (DayPairFromDtoMapper) providerCC.get(), (DayPairFromDtoMapper) providerDD.get(), (DayPairFromDtoMapper) providerEE.get(), (Mapper) providerFF.get(), (Mapper) providerGG.get(), (Mapper) providerHH.get(), (Mapper) providerII.get());
  }
}
