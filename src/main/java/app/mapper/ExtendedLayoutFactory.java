/*
 * Builds a Converter by resolving 34 providers, casting each value to the type its position
 * demands, and passing them with the held MapperFactory to createDashboardMapper. The constructor
 * or the static create stores the factory and providers, and get() is the only place they are
 * read. Nothing is kept between calls, so every get() resolves all providers again and calls
 * createDashboardMapper again. provideExtendedLayout is static, so it can also be called with
 * values that are already resolved.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import data.mapper.DayPairToDtoMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same shape as LayoutFactory, with 34 providers, but it yields a Converter through
 * MapperFactory.createDashboardMapper, and the parameter types differ by position.
 */
public final class ExtendedLayoutFactory implements Factory {
  /**
   * Receiver for createDashboardMapper; it is never passed as an argument.
   */
  private final MapperFactory component;

  /**
   * Providers B to F are cast to Mapper in get(), so each must yield a Mapper or a subtype.
   */
  private final Provider providerB;

  private final Provider providerC;

  private final Provider providerD;

  private final Provider providerE;

  private final Provider providerF;

  /**
   * G and H, like J to T, are cast to DayPairToDtoMapper, unlike LayoutFactory, where the same
   * positions take DayPairFromDtoMapper.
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
   * U, the 20th provider, and V are cast to Converter here, while the same positions take Mapper
   * in LayoutFactory.
   */
  private final Provider providerU;

  private final Provider providerV;

  private final Provider providerW;

  /**
   * W, the 22nd provider, is a DayPairToDtoMapper; X and Y after it are Mapper.
   */
  private final Provider providerX;

  private final Provider providerY;

  private final Provider providerZ;

  /**
   * AA, the 26th provider, is cast to Converter, while Z before it and BB to EE after it are
   * DayPairToDtoMapper.
   */
  private final Provider providerAA;

  private final Provider providerBB;

  private final Provider providerCC;

  private final Provider providerDD;

  private final Provider providerEE;

  /**
   * FF to HH are cast to Mapper; the last provider, II, is a Converter.
   */
  private final Provider providerFF;

  private final Provider providerGG;

  private final Provider providerHH;

  private final Provider providerII;

  /**
   * No argument is checked here, so a null provider only fails with a NullPointerException when
   * get() calls it.
   */
  public ExtendedLayoutFactory(MapperFactory component, Provider providerB,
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
    // Plain field copies; their order has no effect because nothing is resolved until get().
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
   * Does the same as the constructor, for callers that use static factory methods.
   */
  public static ExtendedLayoutFactory create(MapperFactory component, Provider providerB,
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
    // Arguments are forwarded in the same order. Swapping two providers of the same declared type
    // still compiles and only fails later, at a cast in get().
    return new ExtendedLayoutFactory(component, providerB, providerC, providerD, providerE, providerF,
        providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN,
        providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW,
        providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE,
        providerFF, providerGG, providerHH, providerII);
  }

  /**
   * Thirty-five arguments: the MapperFactory, then one resolved value per provider, passed to
   * createDashboardMapper in the same order. A null result from createDashboardMapper is rejected
   * by checkNotNullFromProvides with a NullPointerException.
   */
  public static Converter provideExtendedLayout(MapperFactory component,
      Mapper providerB, Mapper providerC,
      Mapper providerD, Mapper providerE,
      Mapper providerF, DayPairToDtoMapper providerG,
      DayPairToDtoMapper providerH, DayPairFromDtoMapper providerI,
      DayPairToDtoMapper providerJ, DayPairToDtoMapper providerK,
      DayPairToDtoMapper providerL, DayPairToDtoMapper providerM,
      DayPairToDtoMapper providerN, DayPairToDtoMapper providerO,
      DayPairToDtoMapper providerP, DayPairToDtoMapper providerQ,
      DayPairToDtoMapper providerR, DayPairToDtoMapper providerS,
      DayPairToDtoMapper providerT, Converter providerU,
      Converter providerV, DayPairToDtoMapper providerW,
      Mapper providerX,
      Mapper providerY,
      DayPairToDtoMapper providerZ,
      Converter providerAA, DayPairToDtoMapper providerBB,
      DayPairToDtoMapper providerCC,
      DayPairToDtoMapper providerDD,
      DayPairToDtoMapper providerEE,
      Mapper providerFF, Mapper providerGG,
      Mapper providerHH,
      Converter providerII) {
    // The result of Preconditions.f is cast to Converter. A value of any other type makes this cast throw a
    // ClassCastException.
    return (Converter) Preconditions.checkNotNullFromProvides(component.createDashboardMapper(providerB, providerC, providerD, providerE, providerF, providerG, providerH, providerI, providerJ, providerK, providerL, providerM, providerN, providerO, providerP, providerQ, providerR, providerS, providerT, providerU, providerV, providerW, providerX, providerY, providerZ, providerAA, providerBB, providerCC, providerDD, providerEE, providerFF, providerGG, providerHH, providerII));
  }

  /**
   * Java evaluates the arguments left to right, so providers are called from B to II. A failed
   * cast or provider stops the call before createDashboardMapper runs, and no value that was
   * already resolved is reused later.
   */
  @Override
  public Converter get() {
    return provideExtendedLayout(component, (Mapper) providerB.get(), (Mapper) providerC.get(), (Mapper) providerD.get(), (Mapper) providerE.get(), (Mapper) providerF.get(), (DayPairToDtoMapper) providerG.get(), (DayPairToDtoMapper) providerH.get(), (DayPairFromDtoMapper) providerI.get(), (DayPairToDtoMapper) providerJ.get(), (DayPairToDtoMapper) providerK.get(), (DayPairToDtoMapper) providerL.get(), (DayPairToDtoMapper) providerM.get(), (DayPairToDtoMapper) providerN.get(), (DayPairToDtoMapper) providerO.get(), (DayPairToDtoMapper) providerP.get(), (DayPairToDtoMapper) providerQ.get(), (DayPairToDtoMapper) providerR.get(), (DayPairToDtoMapper) providerS.get(), (DayPairToDtoMapper) providerT.get(), (Converter) providerU.get(), (Converter) providerV.get(), (DayPairToDtoMapper) providerW.get(), (Mapper) providerX.get(), (Mapper) providerY.get(), (DayPairToDtoMapper) providerZ.get(), (Converter) providerAA.get(), (DayPairToDtoMapper) providerBB.get(), (DayPairToDtoMapper) providerCC.get(), (DayPairToDtoMapper) providerDD.get(), (DayPairToDtoMapper) providerEE.get(), (Mapper) providerFF.get(), (Mapper) providerGG.get(), (Mapper) providerHH.get(), (Converter) providerII.get());
  }
}
